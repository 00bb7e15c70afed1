// Stand-in for the outside engine com.alvaza: IRecorderCallBack.
package com.alvaza.recorder.api;

public interface IRecorderCallBack {
}
