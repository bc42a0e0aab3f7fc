package com.lanvino.common.controller.settings.branding;

/**
 * Kind of user of the BriaX service: none, a solo (self-managed) user or a managed (enterprise) user. Stored by name.
 */
public enum EBriaXUserType {
	None,
	Solo,
	Managed
}
