package com.cydelor.model;

import com.cydelor.model.nano.Messages;

/**
 * The type class of a generic-message content: puts a content of type T into a GenericMessage.
 */
public interface GenericContent<T> {

    Messages.GenericMessage set(Messages.GenericMessage message, T content);
}
