package app.weather

import app.overlay.CanvasRenderer

internal class Holder constructor(
    val renderer: CanvasRenderer,
    val position: Int
)
