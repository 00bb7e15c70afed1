// Stand-in for the outside engine com.alvaza: CallBack.
package com.alvaza;

public interface CallBack {
}
