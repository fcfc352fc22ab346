/*
 * An event type with no fields or behaviour, used only as a signal.
 */
package com.belmevio.app.ui.record.contact;

public class ContactRefreshEvent {

    public ContactRefreshEvent(){

    }

}
