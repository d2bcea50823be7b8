package ixvatix

/** The earthquake map screen under the name its click handlers use. */
class IxvatixActivity2 : IxvatixActivityImpl()
