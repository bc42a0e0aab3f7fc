// Stand-in for the Play licensing library (com.android.vending.licensing), which no registry here
// serves: only the members this project calls. There is no Play store to ask here, so every check is
// refused: LicenseChecker always answers dontAllow(), and the policy never allows access. This interface: hides the values a
// policy keeps on the device.
package com.android.vending.licensing;

public interface Obfuscator {

    /** The value in hidden form; key names the stored entry it belongs to. */
    String obfuscate(String original, String key);

    /** The value back; throws ValidationException for data that was not made for this key. */
    String unobfuscate(String obfuscated, String key) throws ValidationException;
}
