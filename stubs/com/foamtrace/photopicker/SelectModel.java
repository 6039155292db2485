// Stand-in for the foamtrace photopicker library (com.foamtrace.photopicker): picking one photo
// or several.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
