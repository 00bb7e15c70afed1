// Stand-in for the outside engine com.alvaza: EnhanceVideoEditor, the editor a visual object is applied in.
package com.alvaza.internal.editor;

public class EnhanceVideoEditor {
}
