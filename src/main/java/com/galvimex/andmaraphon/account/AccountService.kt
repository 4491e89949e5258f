/*
 * Exposes an account authenticator through a bound service so Android can manage this app's
 * account type. Only adding and removing are handled: adding hands back an intent that opens the
 * app's login screen, and removal is always allowed, while every other callback returns null.
 */
package com.galvimex.andmaraphon.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class AccountService : Service() {

    /**
     * Created on the first bind and reused for later binds of this service instance.
     */
    private val accountAuthenticator: AccountAuthenticator by lazy {
        AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        return accountAuthenticator.iBinder
    }

    private class AccountAuthenticator(private val context: Context) :
        AbstractAccountAuthenticator(context) {

        override fun editProperties(
            response: AccountAuthenticatorResponse,
            accountType: String
        ): Bundle? {
            return null
        }

        override fun confirmCredentials(
            response: AccountAuthenticatorResponse,
            account: Account,
            options: Bundle
        ): Bundle? {
            return null
        }

        override fun getAuthToken(
            response: AccountAuthenticatorResponse,
            account: Account,
            authTokenType: String,
            options: Bundle
        ): Bundle? {
            return null
        }

        override fun getAuthTokenLabel(authTokenType: String): String? {
            return null
        }

        override fun updateCredentials(
            response: AccountAuthenticatorResponse,
            account: Account,
            authTokenType: String,
            options: Bundle
        ): Bundle? {
            return null
        }

        override fun hasFeatures(
            response: AccountAuthenticatorResponse,
            account: Account,
            features: Array<out String>
        ): Bundle? {
            return null
        }

        override fun addAccount(
            response: AccountAuthenticatorResponse,
            accountType: String,
            authTokenType: String?,
            requiredFeatures: Array<out String>?,
            options: Bundle?
        ): Bundle {
            // The action is the package name plus ".LOGIN", so a component declaring that action
            // receives it; the response travels in the intent so that screen can report the result
            // back to AccountManager.
            val intent = Intent(context.packageName + ".LOGIN")
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            val bundle = Bundle()
            bundle.putParcelable(AccountManager.KEY_INTENT, intent)
            return bundle
        }

        override fun getAccountRemovalAllowed(
            response: AccountAuthenticatorResponse,
            account: Account
        ): Bundle {
            // A true KEY_BOOLEAN_RESULT lets AccountManager delete the account, which the
            // repository's removeAccount relies on.
            val bundle = Bundle()
            bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true)
            return bundle
        }
    }
}
