package com.jalvetor.mutter.net.result

class ApiException : RuntimeException() {
    /**
     * Stays -1 unless a failing BaseBean's code is copied in.
     */
    var code = -1

    var errorMessage: String? = null

    companion object
}
