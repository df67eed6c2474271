/*
 * Serializable pieces of a session's detail, so they can travel in Intents or Bundles; most carry
 * no fields.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionDetailInstructor(val instructorID: String, val instructorName: String) : Serializable

class CustomDescription : Serializable

class ResourceMap : Serializable

class CustomProperty : Serializable

class ValidCredit : Serializable

class SessionDetailPolicy : Serializable
