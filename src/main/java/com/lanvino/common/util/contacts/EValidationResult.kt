package com.lanvino.common.util.contacts

/**
 * Outcome of checking a contact before it is saved; each failure names what is missing or wrong.
 */
enum class EValidationResult {
    OK,
    NoName,
    NoNickname,
    ExistingNickName,
    NoPhoneNumber,
    NoExtension,
    NoSoftphoneDomain,
    SoftphoneNotValid,
    UnknownError
}
