// Stand-in for the outside engine com.alvaza: IRecorderTextureCallBackEx.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBackEx {
}
