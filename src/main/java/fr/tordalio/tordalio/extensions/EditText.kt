/*
 * Selection helpers for an EditText that work on word runs matched by \w+ or on laid-out lines.
 */
package fr.tordalio.tordalio.extensions

import android.widget.EditText
import java.util.regex.Pattern

fun EditText.selectCurrentWord() {
    val txt = text
    val sel = selectionStart

    val m = Pattern.compile("\\w+").matcher(txt)
    while (m.find()) {
        // Both ends are inclusive, so a cursor just after a word still selects it: in "ab cd" with
        // the cursor at 2, "ab" is selected.
        if (m.start() <= sel && m.end() >= sel) {
            setSelection(m.start(), m.end())
            break
        }
    }

    isPressed = true
}

fun EditText.selectLine() {
    val line = layout.getLineForOffset(selectionStart)
    val lineStart = layout.getLineStart(line)
    val lineEnd = layout.getLineEnd(line)
    setSelection(lineStart, lineEnd)
}

fun EditText.getLineStartIndex(index: Int = selectionStart): Int {
    val line = layout.getLineForOffset(index)
    return layout.getLineStart(line)
}

fun EditText.getLineEndIndex(index: Int = selectionStart): Int {
    val line = layout.getLineForOffset(index)
    return layout.getLineEnd(line)
}
