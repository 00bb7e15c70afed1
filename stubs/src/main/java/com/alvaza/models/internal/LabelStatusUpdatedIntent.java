// Stand-in for the outside engine com.alvaza: LabelStatusUpdatedIntent.
package com.alvaza.models.internal;

public class LabelStatusUpdatedIntent extends android.content.Intent {
}
