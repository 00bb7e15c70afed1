/*
 * Activity whose creation runs only the base step and sets no layout or views.
 */
package com.solnero.androidrecorder.module.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class EmptyActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
    }
}
