// Stand-in for the outside engine com.alvaza: VisualM.
package com.alvaza.internal.editor.modal;

public class VisualM {
}
