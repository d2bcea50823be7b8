package app.common

/** Options the home screen hands to its top card ([homecard.HomeCardTopDefaultView]) when it builds it. */
class HeaderOptions
