/*
 * Small helpers that append fixed sequences of Compose vector path commands to a PathBuilder or
 * start a new one, plus a few unrelated numeric, text and reflection utilities. Extension
 * functions add to the receiver's current path. The create functions start a fresh builder with
 * moveTo and return it for further chaining. Functions returning nodes give the builder's whole
 * node list, including commands added before the call. Relative commands move from the current
 * point: after moveTo(2, 3), horizontalLineToRelative(4) ends at (6, 3).
 */
package unnamed

import androidx.compose.foundation.text2.input.internal.TextFieldPreparedSelection
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * m is the absolute y of the vertical line, and dx then shifts horizontally from that point.
 */
public fun PathBuilder.appendMoveVerticalHorizontalRel(x: Float, y: Float, m: Float, dx: Float): Unit {
  moveTo(x, y)
  verticalLineTo(m)
  horizontalLineToRelative(dx)
}

/**
 * After the relative line, x and y are absolute targets for the horizontal and vertical segments.
 */
public fun PathBuilder.appendLineRelHorizontalVertical(dx: Float, dy: Float, x: Float, y: Float) {
  lineToRelative(dx, dy)
  horizontalLineTo(x)
  verticalLineTo(y)
}

/**
 * The path ends back at the subpath's start after close, so any later command begins a new subpath
 * from there.
 */
public fun PathBuilder.appendLineVerticalHorizontalRelClose(
  x: Float,
  y: Float,
  n: Float,
  t: Float,
): Unit {
    this.lineTo(x, y)
    this.verticalLineToRelative(n)
    this.horizontalLineToRelative(t)
    this.close()
}

/**
 * The vertical step before close is relative; after close, moveTo starts a new subpath at (b, c)
 * and then draws d units vertically.
 */
public fun PathBuilder.appendVerticalRelCloseMoveVertical(a: Float, b: Float, c: Float, d: Float) {
  verticalLineToRelative(a)
  close()
  moveTo(b, c)
  verticalLineToRelative(d)
}

/**
 * Example: raw 2, multiplier 1.5, offset 1, density 3 gives (2 × 1.5 + 1) × 3 = 12.
 */
public fun scaleAndOffset(
  raw: Float,
  textMultiplier: Float,
  offset: Float,
  density: Float,
): Float = (raw * textMultiplier + offset) * density

/**
 * Resets the cached X on the first selection's state but returns the text length of the second
 * selection, which may be a different object.
 */
public fun resetCacheAndLength(
    selection: TextFieldPreparedSelection,
    result: TextFieldPreparedSelection,
): Int {
    selection.textPreparedSelectionState.resetCachedX()
    return result.text.length
}

/**
 * start and middle are the move point, end is a relative horizontal step, and y and halfLen are
 * the absolute x and y of the final line.
 */
fun createMoveHorizontalLine(start: Float, middle: Float, end: Float, y: Float, halfLen: Float): PathBuilder = PathBuilder().moveTo(start, middle).horizontalLineToRelative(end).lineTo(y, halfLen)

/**
 * For example, "row", 3 and ':' give "row3:".
 */
public fun appendIndexAndChar(prefix: String, index: Int, char: Char): String {
  return java.lang.StringBuilder().append(prefix).append(index).append(char).toString()
}

/**
 * Only lineToY is a vertical coordinate; secondVerticalY and closeY are the absolute x and y of
 * the line drawn before closing.
 */
public fun PathBuilder.appendVerticalLineCloseNodes(
    lineToY: Float,
    secondVerticalY: Float,
    closeY: Float
): List<PathNode> {
    this.verticalLineTo(lineToY)
    this.lineTo(secondVerticalY, closeY)
    this.close()
    return this.nodes
}

/**
 * Appends a reflective curve, closes the path, and returns the node list.
 */
public fun PathBuilder.appendReflectiveCurveCloseNodes(
    reflectiveX: Float,
    reflectiveY: Float,
    curveX: Float,
    curveY: Float,
): List<PathNode> {
    this.reflectiveCurveTo(reflectiveX, reflectiveY, curveX, curveY)
    this.close()
    return this.nodes
}

/**
 * Creates a [MutablePropertyReference1Impl] for the given owner class, property name,
 * JVM property signature, and reference flags.
 */
public fun mutablePropertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    factory: ReflectionFactory,
): MutablePropertyReference1Impl {
    val impl = MutablePropertyReference1Impl(owner, name, signature, flags)
    return impl
}

/**
 * The first vertical line is absolute; the next two steps are relative to where each previous one
 * ends.
 */
public fun PathBuilder.appendVerticalHorizontalRelVertical(
    firstVerticalY: Float,
    horizontalDx: Float,
    secondVerticalDy: Float,
) {
    verticalLineTo(firstVerticalY)
    horizontalLineToRelative(horizontalDx)
    verticalLineToRelative(secondVerticalDy)
}

/**
 * verticalY is a relative step despite its name, and moveTo afterwards opens a new subpath at
 * (moveX, moveY).
 */
public fun PathBuilder.appendVerticalHorizontalRelCloseMove(
    verticalY: Float,
    horizontalDx: Float,
    moveX: Float,
    moveY: Float,
) {
    verticalLineToRelative(verticalY)
    horizontalLineToRelative(horizontalDx)
    close()
    moveTo(moveX, moveY)
}

public fun createMoveLineRelVertical(
    moveToX: Float,
    moveToY: Float,
    lineToDx: Float,
    lineToDy: Float,
    verticalToY: Float,
): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(moveToX, moveToY)
    builder.lineToRelative(lineToDx, lineToDy)
    builder.verticalLineToRelative(verticalToY)
    return builder
}

/**
 * verticalY is relative, while horizontalY is used as an absolute vertical target before closing.
 */
public fun PathBuilder.appendVerticalRelHorizontalCloseNodes(
    verticalY: Float,
    horizontalX: Float,
    horizontalY: Float,
): List<PathNode> {
    verticalLineToRelative(verticalY)
    horizontalLineTo(horizontalX)
    verticalLineTo(horizontalY)
    close()
    return nodes
}

public fun PathBuilder.appendHorizontalRelVerticalCloseNodes(
    horizontalDx: Float,
    verticalY: Float,
    horizontalX: Float,
    horizontalY: Float,
): List<PathNode> {
    horizontalLineToRelative(horizontalDx)
    verticalLineTo(verticalY)
    horizontalLineTo(horizontalX)
    verticalLineTo(horizontalY)
    close()
    return nodes
}

public fun PathBuilder.appendVerticalRelLineClose(
    verticalY: Float,
    lineX: Float,
    lineY: Float,
) {
    verticalLineToRelative(verticalY)
    lineTo(lineX, lineY)
    close()
}

/**
 * The vertical line before close is absolute, while moveDy after the new moveTo is relative.
 */
public fun PathBuilder.appendVerticalCloseMoveRelVertical(
    verticalY: Float,
    moveX: Float,
    moveY: Float,
    moveDy: Float,
) {
    verticalLineTo(verticalY)
    close()
    moveTo(moveX, moveY)
    verticalLineToRelative(moveDy)
}

/**
 * The line's dx and dy are measured from the end of the relative vertical segment, not from the
 * move point.
 */
public fun createMoveVerticalRelLineRel(
    moveToX: Float,
    moveToY: Float,
    verticalDy: Float,
    lineDx: Float,
    lineDy: Float,
): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(moveToX, moveToY)
    builder.verticalLineToRelative(verticalDy)
    builder.lineToRelative(lineDx, lineDy)
    return builder
}

public fun PathBuilder.appendHorizontalRelLineRelClose(
    horizontalDx: Float,
    lineDx: Float,
    lineDy: Float,
): List<PathNode> {
    horizontalLineToRelative(horizontalDx)
    lineToRelative(lineDx, lineDy)
    close()
    return nodes
}

public fun PathBuilder.appendHorizontalRelVerticalRelLineClose(
    horizontalDx: Float,
    verticalDy: Float,
    lineX: Float,
    lineY: Float,
): List<PathNode> {
    horizontalLineToRelative(horizontalDx)
    verticalLineToRelative(verticalDy)
    lineTo(lineX, lineY)
    close()
    return nodes
}

public fun PathBuilder.appendHorizontalRelVerticalHorizontalClose(
    horizontalDx: Float,
    verticalY: Float,
    horizontalX: Float,
) {
    horizontalLineToRelative(horizontalDx)
    verticalLineTo(verticalY)
    horizontalLineTo(horizontalX)
    close()
}

public fun PathBuilder.appendHorizontalVerticalHorizontalRelVerticalRel(
    horizontalX: Float,
    verticalY: Float,
    horizontalDx: Float,
    verticalDy: Float,
) {
    horizontalLineTo(horizontalX)
    verticalLineTo(verticalY)
    horizontalLineToRelative(horizontalDx)
    verticalLineToRelative(verticalDy)
}

/**
 * moveDy is a relative vertical step taken right after the move, followed by relative horizontal
 * and vertical steps.
 */
public fun createMoveVerticalHorizontalVerticalRel(
    moveToX: Float,
    moveToY: Float,
    moveDy: Float,
    horizontalDx: Float,
    verticalDy: Float,
): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(moveToX, moveToY)
    builder.verticalLineToRelative(moveDy)
    builder.horizontalLineToRelative(horizontalDx)
    builder.verticalLineToRelative(verticalDy)
    return builder
}

/**
 * verticalCloseY is an absolute y reached just before close returns to the subpath start.
 */
public fun PathBuilder.appendHorizontalVerticalHorizontalRelVerticalCloseNodes(
    horizontalX: Float,
    verticalY: Float,
    horizontalDx: Float,
    verticalCloseY: Float,
): List<PathNode> {
    horizontalLineTo(horizontalX)
    verticalLineTo(verticalY)
    horizontalLineToRelative(horizontalDx)
    verticalLineTo(verticalCloseY)
    close()
    return nodes
}

public fun PathBuilder.appendHorizontalRelVerticalRelHorizontalRel(
    horizontalDx: Float,
    verticalDy: Float,
    horizontalRelDx: Float,
) {
    horizontalLineToRelative(horizontalDx)
    verticalLineToRelative(verticalDy)
    horizontalLineToRelative(horizontalRelDx)
}

public fun PathBuilder.appendLineRelVerticalHorizontalClose(
    lineDx: Float,
    lineDy: Float,
    verticalY: Float,
    horizontalX: Float,
) {
    lineToRelative(lineDx, lineDy)
    verticalLineTo(verticalY)
    horizontalLineTo(horizontalX)
    close()
}

public fun createMoveLineVertical(
    moveToX: Float,
    moveToY: Float,
    lineX: Float,
    lineY: Float,
    verticalY: Float,
): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(moveToX, moveToY)
    builder.lineTo(lineX, lineY)
    builder.verticalLineTo(verticalY)
    return builder
}

/**
 * All three steps are relative, so verticalY is an offset, not a coordinate.
 */
public fun PathBuilder.appendVerticalRelHorizontalRelVerticalRel(
    verticalY: Float,
    horizontalDx: Float,
    verticalDy: Float,
) {
    verticalLineToRelative(verticalY)
    horizontalLineToRelative(horizontalDx)
    verticalLineToRelative(verticalDy)
}

/**
 * The line is relative to the end of the horizontal step, while the final vertical line targets
 * absolute verticalY.
 */
public fun PathBuilder.appendHorizontalRelLineRelVertical(
    horizontalDx: Float,
    lineDx: Float,
    lineDy: Float,
    verticalY: Float,
) {
    horizontalLineToRelative(horizontalDx)
    lineToRelative(lineDx, lineDy)
    verticalLineTo(verticalY)
}
