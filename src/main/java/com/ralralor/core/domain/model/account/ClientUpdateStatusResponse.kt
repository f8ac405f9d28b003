/*
 * Gson fills clientUpdate from the key clientUpdate; @field places the annotation on the backing
 * field that Gson reads.
 */
package com.ralralor.core.domain.model.account

import com.ralralor.core.model.ClientUpdate

import com.google.gson.annotations.SerializedName

class ClientUpdateStatusResponse(

	@field:SerializedName("clientUpdate")
	var clientUpdate: ClientUpdate? = null

)
