/*
 * Singleton event that BookFragment posts on back press to return to the first page.
 */
package com.evvidex.talk_moudle.event

object BackToFirstPage : ImEvent()
