package com.galvimex.andmaraphon.repository

/**
 * The sign-in service is under maintenance.
 */
class SiteIsOnMaintenanceException(cause: Throwable?) : LoginException(cause)
