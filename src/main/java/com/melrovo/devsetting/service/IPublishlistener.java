/*
 * Contract with one method through which an Event is passed to the implementer.
 */
package com.melrovo.devsetting.service;

import com.melrovo.devsetting.event.Event;

public interface IPublishlistener {
    public void publishEvent(Event event);

}
