/*
 * Shortcut helpers for Compose's vector PathBuilder. Each either appends a fixed run of commands
 * to the caller's builder, starts a new builder with moveTo plus one or two commands, or appends
 * commands, closes the subpath and returns the builder's node list. Commands ending in Relative
 * offset from the current point while the others take absolute coordinates, and the helpers differ
 * mainly in that mix.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class VectorPathBuilders {
    /**
     * Closes the current subpath, starts a new one at (moveX, moveY), moves vertically by
     * verticalDy, then goes to absolute x horizontalX.
     */
    public static void closeAndMoveVerticalHorizontal(PathBuilder $this$closeAndMoveVerticalHorizontal, float moveX, float moveY, float verticalDy, float horizontalX) {
        $this$closeAndMoveVerticalHorizontal.close();
        $this$closeAndMoveVerticalHorizontal.moveTo(moveX, moveY);
        $this$closeAndMoveVerticalHorizontal.verticalLineToRelative(verticalDy);
        $this$closeAndMoveVerticalHorizontal.horizontalLineTo(horizontalX);
    }

    /**
     * v2 is an absolute x while v4 is an offset; from (0,0) with 1, 5, 1, 2 the points are (0,1),
     * (5,1), (5,2), (7,2).
     */
    public static void verticalHorizontalZigzag(PathBuilder $this$verticalHorizontalZigzag, float v1, float v2, float v3, float v4) {
        $this$verticalHorizontalZigzag.verticalLineToRelative(v1);
        $this$verticalHorizontalZigzag.horizontalLineTo(v2);
        $this$verticalHorizontalZigzag.verticalLineToRelative(v3);
        $this$verticalHorizontalZigzag.horizontalLineToRelative(v4);
    }

    /**
     * All four steps are offsets, then close draws back to the subpath's start; from (0,0) with 2,
     * 3, -2, -3 the points are (0,2), (3,2), (3,0), (0,0).
     */
    public static void closedZigzagRelative(PathBuilder $this$closedZigzagRelative, float v1, float v2, float v3, float v4) {
        $this$closedZigzagRelative.verticalLineToRelative(v1);
        $this$closedZigzagRelative.horizontalLineToRelative(v2);
        $this$closedZigzagRelative.verticalLineToRelative(v3);
        $this$closedZigzagRelative.horizontalLineToRelative(v4);
        $this$closedZigzagRelative.close();
    }

    /**
     * New builder with one horizontal segment: (1, 2, 3) moves to (1,2) and lines to (4,2); the
     * caller keeps drawing on the returned builder.
     */
    public static PathBuilder newHorizontalPath(float x, float y, float dx) {
        PathBuilder $this$newHorizontalPath = new PathBuilder();
        $this$newHorizontalPath.moveTo(x, y);
        $this$newHorizontalPath.horizontalLineToRelative(dx);
        return $this$newHorizontalPath;
    }

    /**
     * Two moves and no segment: the relative move adds to the absolute one, so (1, 1, 2, 3) leaves
     * the current point at (3,4).
     */
    public static PathBuilder newMovePath(float startX, float startY, float dx, float dy) {
        PathBuilder $this$newMovePath = new PathBuilder();
        $this$newMovePath.moveTo(startX, startY);
        $this$newMovePath.moveToRelative(dx, dy);
        return $this$newMovePath;
    }

    /**
     * Vertical step to absolute y verticalY, then horizontal and vertical offsets; from (0,0) with
     * 4, 2, 1 the points are (0,4), (2,4), (2,5).
     */
    public static PathBuilder newVerticalStepPath(float startX, float startY, float verticalY, float horizontalDx, float verticalDy) {
        PathBuilder $this$newVerticalStepPath = new PathBuilder();
        $this$newVerticalStepPath.moveTo(startX, startY);
        $this$newVerticalStepPath.verticalLineTo(verticalY);
        $this$newVerticalStepPath.horizontalLineToRelative(horizontalDx);
        $this$newVerticalStepPath.verticalLineToRelative(verticalDy);
        return $this$newVerticalStepPath;
    }

    /**
     * One horizontal offset and a close; the returned list holds every node in the builder,
     * including those added before this call.
     */
    public static List closeHorizontalNodes(PathBuilder $this$closeHorizontalNodes, float v) {
        $this$closeHorizontalNodes.horizontalLineToRelative(v);
        $this$closeHorizontalNodes.close();
        return $this$closeHorizontalNodes.getNodes();
    }

    /**
     * Vertical and horizontal offsets, a straight line to absolute (v3, v4), then close and the
     * full node list.
     */
    public static List closedLineNodes(PathBuilder $this$closedLineNodes, float v1, float v2, float v3, float v4) {
        $this$closedLineNodes.verticalLineToRelative(v1);
        $this$closedLineNodes.horizontalLineToRelative(v2);
        $this$closedLineNodes.lineTo(v3, v4);
        $this$closedLineNodes.close();
        return $this$closedLineNodes.getNodes();
    }

    /**
     * From (1,1) with 2, 5, 3 the points are (3,1), (3,5), (6,5): v2 is an absolute y, v1 and v3
     * are offsets.
     */
    public static void horizontalVerticalHorizontal(PathBuilder $this$horizontalVerticalHorizontal, float v1, float v2, float v3) {
        $this$horizontalVerticalHorizontal.horizontalLineToRelative(v1);
        $this$horizontalVerticalHorizontal.verticalLineTo(v2);
        $this$horizontalVerticalHorizontal.horizontalLineToRelative(v3);
    }

    /**
     * v1 is an absolute x and v4 an absolute y, so those steps set that coordinate whatever the
     * current point is; v2 and v3 are offsets.
     */
    public static void horizontalVerticalStepTo(PathBuilder $this$horizontalVerticalStepTo, float v1, float v2, float v3, float v4) {
        $this$horizontalVerticalStepTo.horizontalLineTo(v1);
        $this$horizontalVerticalStepTo.verticalLineToRelative(v2);
        $this$horizontalVerticalStepTo.horizontalLineToRelative(v3);
        $this$horizontalVerticalStepTo.verticalLineTo(v4);
    }

    /**
     * Vertical counterpart of newHorizontalPath: (1, 2, 3) moves to (1,2) and lines to (1,5).
     */
    public static PathBuilder newVerticalPath(float x, float y, float dy) {
        PathBuilder $this$newVerticalPath = new PathBuilder();
        $this$newVerticalPath.moveTo(x, y);
        $this$newVerticalPath.verticalLineToRelative(dy);
        return $this$newVerticalPath;
    }

    /**
     * New builder with one straight segment between two absolute points.
     */
    public static PathBuilder newLinePath(float startX, float startY, float endX, float endY) {
        PathBuilder $this$newLinePath = new PathBuilder();
        $this$newLinePath.moveTo(startX, startY);
        $this$newLinePath.lineTo(endX, endY);
        return $this$newLinePath;
    }

    /**
     * All coordinates are absolute: a vertical step to y verticalY, then a straight line to
     * (lineX, lineY).
     */
    public static PathBuilder newVerticalLinePath(float startX, float startY, float verticalY, float lineX, float lineY) {
        PathBuilder $this$newVerticalLinePath = new PathBuilder();
        $this$newVerticalLinePath.moveTo(startX, startY);
        $this$newVerticalLinePath.verticalLineTo(verticalY);
        $this$newVerticalLinePath.lineTo(lineX, lineY);
        return $this$newVerticalLinePath;
    }

    /**
     * With 10, 5, -10, -5 from (2,2) this traces (12,2), (12,7), (2,7), (2,2), a 10 by 5
     * rectangle, then closes and returns every node in the builder.
     */
    public static List closedRelativeRectNodes(PathBuilder $this$closedRelativeRectNodes, float v1, float v2, float v3, float v4) {
        $this$closedRelativeRectNodes.horizontalLineToRelative(v1);
        $this$closedRelativeRectNodes.verticalLineToRelative(v2);
        $this$closedRelativeRectNodes.horizontalLineToRelative(v3);
        $this$closedRelativeRectNodes.verticalLineToRelative(v4);
        $this$closedRelativeRectNodes.close();
        return $this$closedRelativeRectNodes.getNodes();
    }

    /**
     * close comes before the move, so the old subpath ends before a new one starts at (moveX,
     * moveY) with a horizontal offset.
     */
    public static void closeMoveHorizontal(PathBuilder $this$closeMoveHorizontal, float moveX, float moveY, float horizontalDx) {
        $this$closeMoveHorizontal.close();
        $this$closeMoveHorizontal.moveTo(moveX, moveY);
        $this$closeMoveHorizontal.horizontalLineToRelative(horizontalDx);
    }

    /**
     * Straight line to absolute (x, y), then vertical offset dy and horizontal offset dx from that
     * point.
     */
    public static void lineVerticalHorizontal(PathBuilder $this$lineVerticalHorizontal, float x, float y, float dy, float dx) {
        $this$lineVerticalHorizontal.lineTo(x, y);
        $this$lineVerticalHorizontal.verticalLineToRelative(dy);
        $this$lineVerticalHorizontal.horizontalLineToRelative(dx);
    }

    /**
     * Horizontal steps are offsets and vertical steps absolute; from (0,0) with 2, 4, 3, 1 the
     * points are (2,0), (2,4), (5,4), (5,1).
     */
    public static void horizontalVerticalAbsolute(PathBuilder $this$horizontalVerticalAbsolute, float v1, float v2, float v3, float v4) {
        $this$horizontalVerticalAbsolute.horizontalLineToRelative(v1);
        $this$horizontalVerticalAbsolute.verticalLineTo(v2);
        $this$horizontalVerticalAbsolute.horizontalLineToRelative(v3);
        $this$horizontalVerticalAbsolute.verticalLineTo(v4);
    }

    /**
     * The reverse mix: v1 and v3 are absolute x values, v2 and v4 vertical offsets.
     */
    public static void horizontalVerticalAlternate(PathBuilder $this$horizontalVerticalAlternate, float v1, float v2, float v3, float v4) {
        $this$horizontalVerticalAlternate.horizontalLineTo(v1);
        $this$horizontalVerticalAlternate.verticalLineToRelative(v2);
        $this$horizontalVerticalAlternate.horizontalLineTo(v3);
        $this$horizontalVerticalAlternate.verticalLineToRelative(v4);
    }

    /**
     * Order is horizontal offset, absolute y, absolute x, vertical offset.
     */
    public static void relativeHorizontalMix(PathBuilder $this$relativeHorizontalMix, float v1, float v2, float v3, float v4) {
        $this$relativeHorizontalMix.horizontalLineToRelative(v1);
        $this$relativeHorizontalMix.verticalLineTo(v2);
        $this$relativeHorizontalMix.horizontalLineTo(v3);
        $this$relativeHorizontalMix.verticalLineToRelative(v4);
    }

    /**
     * Same as horizontalVerticalAbsolute except the last vertical step is an offset, not an
     * absolute y.
     */
    public static void horizontalVerticalMirror(PathBuilder $this$horizontalVerticalMirror, float v1, float v2, float v3, float v4) {
        $this$horizontalVerticalMirror.horizontalLineToRelative(v1);
        $this$horizontalVerticalMirror.verticalLineTo(v2);
        $this$horizontalVerticalMirror.horizontalLineToRelative(v3);
        $this$horizontalVerticalMirror.verticalLineToRelative(v4);
    }

    /**
     * Closes, starts a new subpath at (moveX, moveY), offsets horizontally by horizontalDx, then
     * goes to absolute y verticalY.
     */
    public static void closeMoveHorizontalVertical(PathBuilder $this$closeMoveHorizontalVertical, float moveX, float moveY, float horizontalDx, float verticalY) {
        $this$closeMoveHorizontalVertical.close();
        $this$closeMoveHorizontalVertical.moveTo(moveX, moveY);
        $this$closeMoveHorizontalVertical.horizontalLineToRelative(horizontalDx);
        $this$closeMoveHorizontalVertical.verticalLineTo(verticalY);
    }

    /**
     * From (0,0) with 1, 5, 1, 2 the points are (0,1), (5,1), (5,2), (2,2), whereas
     * verticalHorizontalZigzag with the same values ends at (7,2).
     */
    public static void verticalHorizontalPairs(PathBuilder $this$verticalHorizontalPairs, float v1, float v2, float v3, float v4) {
        $this$verticalHorizontalPairs.verticalLineToRelative(v1);
        $this$verticalHorizontalPairs.horizontalLineTo(v2);
        $this$verticalHorizontalPairs.verticalLineToRelative(v3);
        $this$verticalHorizontalPairs.horizontalLineTo(v4);
    }

    /**
     * Two absolute lines, then close draws back to the subpath's start, forming a triangle;
     * returns all nodes in the builder.
     */
    public static List closedTriangleNodes(PathBuilder $this$closedTriangleNodes, float x1, float y1, float x2, float y2) {
        $this$closedTriangleNodes.lineTo(x1, y1);
        $this$closedTriangleNodes.lineTo(x2, y2);
        $this$closedTriangleNodes.close();
        return $this$closedTriangleNodes.getNodes();
    }

    /**
     * Absolute x first, then vertical and horizontal offsets.
     */
    public static void horizontalVerticalRelative(PathBuilder $this$horizontalVerticalRelative, float x, float dy, float dx) {
        $this$horizontalVerticalRelative.horizontalLineTo(x);
        $this$horizontalVerticalRelative.verticalLineToRelative(dy);
        $this$horizontalVerticalRelative.horizontalLineToRelative(dx);
    }

    /**
     * Four offsets without close; w, h, -w, -h returns to the start, but the subpath stays open.
     */
    public static void relativeRectangle(PathBuilder $this$relativeRectangle, float w, float h, float dw, float dh) {
        $this$relativeRectangle.horizontalLineToRelative(w);
        $this$relativeRectangle.verticalLineToRelative(h);
        $this$relativeRectangle.horizontalLineToRelative(dw);
        $this$relativeRectangle.verticalLineToRelative(dh);
    }

    /**
     * Like relativeRectangle, except the last step goes to absolute y rather than by an offset.
     */
    public static void relativeRectangleOpen(PathBuilder $this$relativeRectangleOpen, float w, float h, float dw, float y) {
        $this$relativeRectangleOpen.horizontalLineToRelative(w);
        $this$relativeRectangleOpen.verticalLineToRelative(h);
        $this$relativeRectangleOpen.horizontalLineToRelative(dw);
        $this$relativeRectangleOpen.verticalLineTo(y);
    }

    /**
     * The parameter named y is used as an absolute x target; after it the subpath closes and a new
     * one starts at (moveX, moveY) with a step to absolute y verticalY.
     */
    public static void closeMoveVertical(PathBuilder $this$closeMoveVertical, float y, float moveX, float moveY, float verticalY) {
        $this$closeMoveVertical.horizontalLineTo(y);
        $this$closeMoveVertical.close();
        $this$closeMoveVertical.moveTo(moveX, moveY);
        $this$closeMoveVertical.verticalLineTo(verticalY);
    }

    /**
     * All four steps are absolute; from (0,0) with 2, 3, 0, 0 the points are (2,0), (2,3), (0,3),
     * (0,0).
     */
    public static void absoluteRectangle(PathBuilder $this$absoluteRectangle, float x1, float y1, float x2, float y2) {
        $this$absoluteRectangle.horizontalLineTo(x1);
        $this$absoluteRectangle.verticalLineTo(y1);
        $this$absoluteRectangle.horizontalLineTo(x2);
        $this$absoluteRectangle.verticalLineTo(y2);
    }

    /**
     * dh is used as an absolute x, between a horizontal and vertical offset before it and a
     * vertical offset v after it.
     */
    public static void relativeHorizontalAbsolute(PathBuilder $this$relativeHorizontalAbsolute, float dw, float h, float dh, float v) {
        $this$relativeHorizontalAbsolute.horizontalLineToRelative(dw);
        $this$relativeHorizontalAbsolute.verticalLineToRelative(h);
        $this$relativeHorizontalAbsolute.horizontalLineTo(dh);
        $this$relativeHorizontalAbsolute.verticalLineToRelative(v);
    }
}
