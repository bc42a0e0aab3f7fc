/*
 * Base presenter for settings screens: subclasses supply the values, visibilities and saving
 * through abstract and overridable hooks, while this class checks entered text and signals
 * refreshes. onCreate fills a table that maps GUI elements to a validation kind, and validate
 * looks that kind up and returns a ValidateResult with a message when the value is rejected.
 * Visibilities are fetched once from the subclass and cached until resetPreferenceVisibilities
 * clears them. The single-value update hooks fire a REFRESH event when the edited element's
 * setting is one that affects visibilities. The phone controller and the settings reader come from
 * the global BriaGraph.INSTANCE graph.
 */
package com.lanvino.voip.ui.main.settings;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPreferencePresenter extends AbstractPresenter {

	private static final String LOG_TAG = AbstractPreferencePresenter.class.getSimpleName();
	/**
	 * Filled once by initValidateMethods from onCreate. An element with no entry gets no
	 * validation, so validate reports any value for it as valid.
	 */
	private AbstractMap<EGuiElement, EValidateMethod> mValidateMethods = new EnumMap<EGuiElement, EValidateMethod>(EGuiElement.class);
	/**
	 * Stays null until the first getPreferenceVisibility call, and is set back to null by
	 * resetPreferenceVisibilities so that the next lookup asks the subclass again.
	 */
	private Map<EGuiElement, EGuiVisibility> mVisibilities;
	protected abstract void prepareData();
	protected abstract boolean getBoolValue(IGuiElement element);
	/**
	 * The position-taking overloads address one entry of a dynamic element. These defaults return
	 * false, null or an empty string, so subclasses without dynamic lists need not override them.
	 */
	protected boolean getBoolValue(IGuiElement element, int position) {
		return false;
	}
	protected abstract String getStringValue(IGuiElement element);
	protected Object getObjectValue(IGuiElement element) {
		return null;
	}
	protected Object getObjectValue(IGuiElement element, int position) {
		return null;
	}
	protected String getStringValue(IGuiElement element, int position) {
		return "";
	}
	/**
	 * A null default means the element supplies no ordering of its own.
	 */
	protected Integer getOrder(IGuiElement element) {return null;}
	/**
	 * The base version only checks whether the element's setting is in the visibility-influencing
	 * set. An override that skips super loses this REFRESH.
	 */
	protected void updateBoolValue(IGuiElement element, boolean value) {
		if(getSettingsThatInfluenceVisibilities().contains(element.getSetting())) {
			firePresenterEvent(Events.REFRESH);
		}
	}
	/**
	 * The indexed update overloads do nothing here and fire no REFRESH, unlike the single-value
	 * versions.
	 */
	protected void updateBoolValue(IGuiElement element, int position, boolean value) {}
	protected void updateStringValue(IGuiElement element, String value) {
		if(getSettingsThatInfluenceVisibilities().contains(element.getSetting())) {
			firePresenterEvent(Events.REFRESH);
		}
	}
	protected void updateStringValue(IGuiElement element, int position, String value) {}
	protected void updateObjectValue(IGuiElement element, Object value) {
		if(getSettingsThatInfluenceVisibilities().contains(element.getSetting())) {
			firePresenterEvent(Events.REFRESH);
		}
	}
	protected void updateObjectValue(IGuiElement element, int position, Object value) {}
	/**
	 * The ordering and dynamic-element hooks default to no-ops, with a count of 0, so a plain
	 * settings screen has no dynamic entries.
	 */
	protected void setOrder(Pair<IGuiElement, Integer>[] order) {}
	protected abstract void saveData();
	protected void addDynamicElement(IGuiElement element) {}
	protected void removeDynamicElement(IGuiElement element, int position) {}
	protected int getDynamicCount(IGuiElement element) { return 0; }
	/**
	 * The update hooks compare element.getSetting() against this set with contains, and the set is
	 * read again on every update.
	 */
	protected abstract Set<Object> getSettingsThatInfluenceVisibilities();
	protected abstract Map<EGuiElement, EGuiVisibility> getVisibilities();
	/**
	 * With the default false, a screen keeps its list entries as they are.
	 * updateListPreferenceEntries matters only when a subclass returns true.
	 */
	protected boolean shouldUpdateListPreferenceEntries(IGuiElement element) { return false; }
	protected void updateListPreferenceEntries(IGuiElement element, AbstractList<String> entryValues, AbstractList<String> entries) {}

	@MainThread
	@Override
	public void onCreate() {
		// The superclass is set up first. If validate runs before this method, the map is still
		// empty and only quick response entries are checked.
		super.onCreate();
		initValidateMethods();
	}
	
	/**
	 * The name-prefix test runs before the table lookup, so quick response entries are checked
	 * even though they have no fixed table entry.
	 */
	private EValidateMethod getValidateMethod(IGuiElement elem){
		// Quick response entries are dynamic elements sharing a common name prefix
		if(elem.getName().startsWith("QuickResponses_"))
			return EValidateMethod.NonEmptyString;
		
		// EnumMap.get returns null for a key that is not an EGuiElement, so other IGuiElement
		// implementations get no validation.
		return mValidateMethods.get(elem);
	}
	
	/**
	 * Several elements share one validation kind, such as all RTP port bounds or all four DNS
	 * entries. Putting the same key twice leaves the later value, which here is identical.
	 */
	private void initValidateMethods(){
		mValidateMethods.put(EGuiElement.StunTurnServ, EValidateMethod.StunServer);
		mValidateMethods.put(EGuiElement.RTPPortStart, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.SIPPortStart, EValidateMethod.SIPPortInterval);
		mValidateMethods.put(EGuiElement.SIPPortEnd, EValidateMethod.SIPPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortAudioStart, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortAudioEnd, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortVideoStart, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortVideoEnd, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.QosSipDscpValue, EValidateMethod.QosSipDscpValue);
		mValidateMethods.put(EGuiElement.QosRtpDscpValue, EValidateMethod.QosRtpDscpValue);
		mValidateMethods.put(EGuiElement.QosAudioDscpValue, EValidateMethod.QosAudioDscpValue);
		mValidateMethods.put(EGuiElement.QosVideoDscpValue, EValidateMethod.QosVideoDscpValue);
		mValidateMethods.put(EGuiElement.Dns3, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns4, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Nickname,  EValidateMethod.Nickname);
		mValidateMethods.put(EGuiElement.DisplayName, EValidateMethod.DisplayName);
		mValidateMethods.put(EGuiElement.UserName, EValidateMethod.UserName);
		mValidateMethods.put(EGuiElement.Domain, EValidateMethod.Domain);
		mValidateMethods.put(EGuiElement.OutProxy, EValidateMethod.OutboundProxy);
		mValidateMethods.put(EGuiElement.AuthName,  EValidateMethod.AuthName);
		mValidateMethods.put(EGuiElement.VMNumber,  EValidateMethod.VoiceMail);
		mValidateMethods.put(EGuiElement.RegInterval,  EValidateMethod.StrRegInterval);
		mValidateMethods.put(EGuiElement.RegIntervalMobile,  EValidateMethod.StrRegInterval);
		mValidateMethods.put(EGuiElement.UdpKeepalive3G,  EValidateMethod.KeepAliveInterval);
		mValidateMethods.put(EGuiElement.UdpKeepaliveWifi,  EValidateMethod.KeepAliveInterval);
		mValidateMethods.put(EGuiElement.XmppPriority,  EValidateMethod.XmppPriority);
		mValidateMethods.put(EGuiElement.XmppKeepalive,  EValidateMethod.KeepAliveInterval);
		mValidateMethods.put(EGuiElement.PublishRefresh,  EValidateMethod.PublishSubscribeRefresh);
		mValidateMethods.put(EGuiElement.SubscribeRefresh,  EValidateMethod.PublishSubscribeRefresh);
		mValidateMethods.put(EGuiElement.ChairmanPin, EValidateMethod.ChairPIN);
		mValidateMethods.put(EGuiElement.Dns1, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns2, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns3, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns4, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.ForwardToNumber, EValidateMethod.eCallFwdNumber);

		mValidateMethods.put(EGuiElement.SipProxy, EValidateMethod.PushSipProxy);
	}
	
	/**
	 * A title is produced only for ReachabilityCateg, and its wording depends on whether push
	 * accounts are managed by the client. Every other element gets null.
	 */
	public String getPreferenceTitle(IGuiElement elem){
		if(elem == EGuiElement.ReachabilityCateg) {
			if(getSettings().getBool(ESetting.PushAccountsManagedByClient)) {
				return LocalString.getExtStr(getContext(), R.string.tBriaPushService);
			}
			else {
				return getString(R.string.tReachability); 
			}
		}
		return null;
	}
	
	/**
	 * The subclass map is requested lazily on first use. An element missing from it is logged and
	 * treated as Hidden, so a newly added preference stays invisible until the subclass gives it a
	 * visibility.
	 */
	protected EGuiVisibility getPreferenceVisibility(IGuiElement preferenceElement) {
		if(mVisibilities == null) {
			mVisibilities = getVisibilities();
		}
		
		EGuiVisibility visibility = mVisibilities.get(preferenceElement);
		if(visibility == null) {
			Log.w(LOG_TAG,"getPreferenceVisibility - No visibility defined for preference " + preferenceElement.getName() + ". Hiding it by default.");
			visibility = EGuiVisibility.Hidden;
		}
		
		return visibility;
	}
	
	/**
	 * The cache is not cleared when REFRESH fires, so new visibilities appear only after this is
	 * called.
	 */
	public void resetPreferenceVisibilities() {
		mVisibilities = null;
	}
	
	/**
	 * True only when the calls list from the phone controller is empty.
	 */
	public boolean hasNoCalls() {
		return getPhoneCtrl().getCallsApi().getCalls().isEmpty();
	}
	
	/**
	 * The result starts as valid. Only String values whose element has a validation kind are
	 * checked, so a Boolean or null value, for example, always passes.
	 */
	protected ValidateResult validate(IGuiElement elem, Object value) {
		EValidateMethod validateMethod = getValidateMethod(elem);
		ValidateResult res = new ValidateResult();
		
		if(validateMethod != null && value instanceof String) {
			String sValue = (String)value;
			switch (validateMethod) {
				case Nickname:
					if(!Validator.isValidNickname(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tEnteredNicknameIsNotCorrect);
					}
					break;

				case DisplayName:
					// An empty display name is allowed because the empty test is combined with
					// AND; only a non-empty value that fails the validator is rejected.
					if(!Validator.isValidDisplayName(sValue)  && !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tEnteredDisplayNameIsNotCorrect);
					}
					break;
					
				case UserName:
					if(!Validator.isValidUserName(sValue)  && !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tEnteredUserNameIsNotCorrect1);
					}
					break;
					
				// STUN servers and domains accept IPv4, IPv6, a host name, or any of these with a
				// port. An empty value also passes.
				case StunServer:
				case Domain:
					if(!Validator.isValidIpAddress(sValue) 
							&& !Validator.isValidIpv6Address(sValue) 
							&& !Validator.isValidHostName(sValue) 
							&& !Validator.isValidIPAddressPortCombination(sValue)
							&& !Validator.isValidIPv6AddressPortCombination(sValue)
							&& !Validator.isValidHostPortCombination(sValue)
							&& !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tEnteredServerAddressIsNotCorrect1);
					}
					break;
					
				case OutboundProxy:
					if(!Validator.isValidIpAddress(sValue) 
							&& !Validator.isValidIpv6Address(sValue)
							&& !Validator.isValidHostName(sValue) 
							&& !Validator.isValidIPAddressPortCombination(sValue)
							&& !Validator.isValidIPv6AddressPortCombination(sValue)
							&& !Validator.isValidHostPortCombination(sValue)
							&& !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tEnteredServerAddressIsNotCorrect1);
					}
					break;
		
				case AuthName:
					if(!Validator.isValidAuthName(sValue) && !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tEnteredUserNameIsNotCorrect1);
					}
					break;
					
				case VoiceMail:
					if(!Validator.isValidPhoneNumber(sValue) && !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tPhoneNumberIncorrect);
					}
					break;
					
				// There is no empty-string test here, so whether "" passes is up to
				// isValidRegistrationInterval.
				case StrRegInterval:
					if(!Validator.isValidRegistrationInterval(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tRegIntervalIncorrect);
					}
					break;
					
				case RtpPortInterval:
					// An empty port is rejected outright. The message shows the range 0 to 65535,
					// while the actual bound check is left to isValidRtpPort.
					if(TextUtils.isEmpty(sValue) || !Validator.isValidRtpPort(sValue)) {
						res.valid = false;
						res.message = String.format(getString(R.string.tRTPPortStartNumberIncorrect), Integer.valueOf(0), Integer.valueOf(65535));
					}
					break;
					
				case SIPPortInterval:
					if(TextUtils.isEmpty(sValue) || !Validator.isValidSipPort(sValue)) {
						res.valid = false;
						res.message = String.format(getString(R.string.tSIPPortStartNumberIncorrect), Integer.valueOf(0), Integer.valueOf(65535));
					}
					break;
					
				case TailLenInterval:
					break;
					
				case KeepAliveInterval:
					// Any non-negative int passes, so "0" is accepted while "-1" is rejected.
					if(!Validator.isValidInteger(sValue, 0, Integer.MAX_VALUE)) {
						res.valid = false;
						res.message = getString(R.string.tKeepAliveIntervalIncorrect);
					}
					break;
					
				case XmppPriority:
					// The priority must fit in -128..127. For example, "200" fails and the message
					// is formatted with -128 and 127.
					if(!Validator.isValidInteger(sValue, -128, 127)) {
						res.valid = false;
						res.message = String.format(getString(R.string.tValueIncorrect), Integer.valueOf(-128), Integer.valueOf(127));
					}
					break;
					
				case PublishSubscribeRefresh:
					// The lower bound is 30, so "29" is rejected and "30" is accepted.
					if(!Validator.isValidInteger(sValue, 30,  Integer.MAX_VALUE)) {
						res.valid = false;
						res.message = String.format(getString(R.string.tPublishSunscribeRefreshNumberIncorrect), Integer.valueOf(30), Integer.valueOf(Integer.MAX_VALUE));
					}
					break;
					
				case QosSipDscpValue:
				case QosRtpDscpValue:
				case QosAudioDscpValue:
				case QosVideoDscpValue:
					// All four DSCP kinds share the range 0..56 and the same message.
					if(!Validator.isValidInteger(sValue, 0, 56)) {
						res.valid = false;
						res.message = String.format(getString(R.string.tValueIncorrect), Integer.valueOf(0), Integer.valueOf(56));
					}
					break;
					
				case DnsServer:
					// Empty clears the server and passes. Otherwise only a literal IPv4 or IPv6
					// address is accepted, and host names are not.
					if(!TextUtils.isEmpty(sValue) && !Validator.isValidIpAddress(sValue) && !Validator.isValidIpv6Address(sValue)) {
						res.valid = false;
						res.message = getString(R.string.tDnsServerValueIncorect);
					}
					break;
					
				case ChairPIN:
					// Only the length is checked, 4 to 10 characters. For example, "123" fails,
					// "1234" passes, and "" passes as unset.
					if(!TextUtils.isEmpty(sValue) && (sValue.length() < 4  || sValue.length() > 10)) {
						res.valid = false;
						res.message = getString(R.string.tChairmanPinValueIncorect);
					}
					break;
					
				case eCallFwdNumber:
					// A forwarding number reuses the user-name rule, and the rejected text is
					// inserted into the message.
					if(!Validator.isValidUserName(sValue) && !TextUtils.isEmpty(sValue)) {
						res.valid = false;
						res.message = String.format(getString(R.string.tValueOfTheFieldIsInvalid), sValue);
					}
					break;

				case PushSipProxy:
					// Two stages. First the value must look like an address, a host or a host with
					// a port (or be empty), or it is rejected with the generic address message. If
					// it passes, IPv6 literals and addresses that isPrivateIpv4 accepts are then
					// rejected with their own messages.
					Boolean isHostnameAdded = true;
					if(!Validator.isValidIpAddress(sValue)
							&& !Validator.isValidIpv6Address(sValue)
							&& !Validator.isValidHostName(sValue)
							&& !Validator.isValidIPAddressPortCombination(sValue)
							&& !Validator.isValidHostPortCombination(sValue)
							&& !TextUtils.isEmpty(sValue)) {
						isHostnameAdded = false;
						res.valid = false;
						res.message = getString(R.string.tEnteredServerAddressIsNotCorrect1);
					}

					if (isHostnameAdded) {
						// Each rejection breaks out at once, so only the first matching message is
						// kept.
						if (Validator.isValidIpv6Address(sValue)) {
							res.valid = false;
							res.message = LocalString.getExtStr(getContext(), R.string.tIPv6AddressNotSupportForPushSIPProxy);
							break;
						}

						if (Validator.isPrivateIpv4(sValue)) {
							res.valid = false;
							res.message = LocalString.getExtStr(getContext(), R.string.tPrivateIPv4AddressNotSupportForPushSIPProxy);
							break;
						}
					}
					break;

				case NonEmptyString:
					// Used for quick response entries, which must not be left blank.
					if(TextUtils.isEmpty(sValue)){
						res.valid = false;
						res.message = getString(R.string.tEmptyStingIsNotAllowed);
					}
					break;
				default:
					break;
			}
			
		}	
		
		return res;
	}
	
	/**
	 * Returned by validate. When valid stays true, message keeps its non-null placeholder and
	 * carries no meaning; callers should read it only when valid is false.
	 */
	public static class ValidateResult {
		public boolean valid = true;
		@NonNull
		public String message = "Whoops..";
	}
	
	public enum Events implements IPresenterEventTypeEnum {
		/**
		 * Fired through firePresenterEvent when a visibility-affecting setting changes.
		 */
		REFRESH
	}
	
	/**
	 * The kinds that initValidateMethods or getValidateMethod pick. The validate switch chooses
	 * each check from this kind.
	 */
	public enum EValidateMethod {
		Nickname,
		DisplayName,
		UserName,
		Password,
		Domain,
		OutboundProxy,
		AuthName,
		VoiceMail,
		StrRegInterval,
		StunServer,
		RtpPortInterval,
		TailLenInterval,
		KeepAliveInterval,
		XmppPriority,
		PublishSubscribeRefresh,
		QosSipDscpValue,
		QosRtpDscpValue,
		QosAudioDscpValue,
		QosVideoDscpValue,
		DnsServer,
		ChairPIN,
		SIPPortInterval,
		eCallFwdNumber,
		PushSipProxy,

		NonEmptyString
	}

	/**
	 * Both accessors read the global BriaGraph.INSTANCE on each call, so nothing is cached in the
	 * presenter.
	 */
	private PhoneController getPhoneCtrl() {
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	private ISettingsReader<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}
}
