package com.lanlaria.JapujiSahib

import android.content.Context
import android.telephony.TelephonyManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** How many call-state callbacks the screen's TelephonyManager holds registered now. */
fun callCallbacks(screen: Context): Int = ReflectionHelpers.getField<List<*>>(
    shadowOf(screen.getSystemService(TelephonyManager::class.java)), "telephonyCallbackRegistrations").size
