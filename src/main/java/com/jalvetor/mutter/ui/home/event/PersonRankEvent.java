/*
 * Carries one public int, position, copied from the constructor argument without any range check.
 */
package com.jalvetor.mutter.ui.home.event;

public class PersonRankEvent {

    public int position;

    public PersonRankEvent(int pos){
        this.position = pos;
    }
}
