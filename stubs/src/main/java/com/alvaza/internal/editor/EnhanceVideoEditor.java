// Stand-in for the outside engine com.alvaza: EnhanceVideoEditor.
package com.alvaza.internal.editor;

public class EnhanceVideoEditor {
}
