/*
 * Empty SignatureItemBean subclass that adds no fields or behaviour.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.bean

class SignatureItem01 : SignatureItemBean() {
}
