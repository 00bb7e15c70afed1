package com.solnero.androidrecorder.module.base.dialog
