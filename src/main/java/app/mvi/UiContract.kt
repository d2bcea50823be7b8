package app.mvi

/** What a screen sends to its [BaseMviViewModel]. */
interface UiEvent

/** What a [BaseMviViewModel] shows. */
interface UiState

/** A one-time effect a [BaseMviViewModel] sends to its screen. */
interface UiEffect
