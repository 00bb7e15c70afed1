package com.solnero.androidrecorder.function.recorder
