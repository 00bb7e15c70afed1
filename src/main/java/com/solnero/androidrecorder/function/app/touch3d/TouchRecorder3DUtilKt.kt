package com.solnero.androidrecorder.function.app.touch3d
