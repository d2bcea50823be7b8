/*
 * Immutable pairing of a CanvasRenderer with an integer position.
 */
package app.weather

import app.overlay.CanvasRenderer

class Holder constructor(
    val renderer: CanvasRenderer,
    val position: Int
)
