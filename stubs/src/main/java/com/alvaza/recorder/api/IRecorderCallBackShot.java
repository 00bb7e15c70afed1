// Stand-in for the outside engine com.alvaza: IRecorderCallBackShot.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot {
}
