package com.jalvetor.mutter.net.result

class ApiException : RuntimeException() {
    /**
     * Stays -1 unless a failing BaseBean's code is copied in.
     */
    var code = -1

    /**
     * The failing BaseBean's retMsg; also read as retMsg and as the exception's message.
     */
    var errorMessage: String? = null

    val retMsg: String?
        get() = errorMessage

    override val message: String?
        get() = errorMessage

    companion object
}
