/*
 * Adds to the common sport app data an API secret that only this subclass carries.
 */
package com.galvimex.andmaraphon.bo.sportapps

class GarminHealthSportApp(
    id: String,
    name: String,
    clientId: String,
    imageUrl: String,
    redirectUrl: String,
    val apiSecret: String
) : SportApp(id, name, clientId, imageUrl, redirectUrl)
