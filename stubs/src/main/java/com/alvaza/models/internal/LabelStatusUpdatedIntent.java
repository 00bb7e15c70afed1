// Stand-in for the outside engine com.alvaza: LabelStatusUpdatedIntent, the broadcast telling a caption label changed.
package com.alvaza.models.internal;

public class LabelStatusUpdatedIntent extends android.content.Intent {
}
