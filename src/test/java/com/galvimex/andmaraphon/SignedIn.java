/*
 * Builds an ASOUser from a runner's fields and the token the aso module issues for it, then stores
 * it as the signed-in account.
 */
package com.galvimex.andmaraphon;

import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.ASOUser;

import standin.AsoModule;

/** Test support: stores a stand-in runner's account the way sign-in does. */
public final class SignedIn {

    private SignedIn() {
    }

    public static void as(AsoModule aso, AsoModule.Runner r) {
        // The runner's numeric id is passed as a string, and the access token is the one
        // AsoModule.tokenFor returns for this runner.
        ASOUser user = new ASOUser(r.lastname, r.firstname, r.email, r.birthdate, r.gender, r.profileType,
                r.country, r.bib, r.sas, String.valueOf(r.id), 0, r.avatarUrl, aso.tokenFor(r), r.captain);
        ProjectApi.INSTANCE.getAccountRepository().addAccount(user, null, true);
    }
}
