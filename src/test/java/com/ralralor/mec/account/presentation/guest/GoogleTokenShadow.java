package com.ralralor.mec.account.presentation.guest;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Google's token service, which Robolectric's device lacks: the account picked gets a token no backend knows. */
@Implements(className = "com.google.android.gms.auth.GoogleAuthUtil")
public class GoogleTokenShadow {
    @Implementation
    public static String getToken(Context context, Account account, String scope, Bundle extras) {
        return "google-token-" + account.name;
    }

    /** What Google's sign-in screen hands back for the account [email] picked. */
    public static Intent signInResult(String email) {
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")));
    }
}
