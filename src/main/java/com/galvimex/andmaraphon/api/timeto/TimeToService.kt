package com.galvimex.andmaraphon.api.timeto

import com.galvimex.andmaraphon.bo.user.TimeToPersonRegistrations
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TimeToService {

    /**
     * The registrations of person activeId; eventId limits them to one event. Answers 204 or 404
     * when there are none.
     */
    @GET("persons/{activeId}/registrations")
    fun getPersonRegistrations(
        @Path("activeId") activeId: String,
        @Query("eventId") eventId: String?
    ): Single<Response<TimeToPersonRegistrations>>
}
