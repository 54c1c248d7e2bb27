/*
 * Keeps notifications in memory only, in a LinkedHashMap keyed by id, and every method holds the
 * instance lock so that reads and writes do not interleave. list returns them in first-insertion
 * order, insertAll replaces by id, and removeAll drops by id.
 */
package com.cydelor.content;

import com.cydelor.model.NotId;
import com.cydelor.model.NotificationData;

import java.util.LinkedHashMap;

import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/** The account's notifications waiting to be shown or shown (hasBeenDisplayed), by id, in the order they came. */
public final class NotificationStorage {
    /**
     * A LinkedHashMap keeps insertion order, and replacing an existing id keeps its original
     * place.
     */
    private final LinkedHashMap<NotId, NotificationData> notifications = new LinkedHashMap<>();

    public synchronized Future<Seq<NotificationData>> list() {
        // Copies the values under the lock, so later inserts do not change the returned sequence.
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(new java.util.ArrayList<>(notifications.values())).asScala().toSeq());
    }

    public synchronized boolean contains(NotId id) {
        return notifications.containsKey(id);
    }

    /** Stores the notifications (one with a stored id takes its place); the answer is those stored. */
    public synchronized Future<Set<NotificationData>> insertAll(scala.collection.Traversable<NotificationData> added) {
        java.util.List<NotificationData> list = new java.util.ArrayList<>();
        for (NotificationData n : JavaConverters$.MODULE$.asJavaIterableConverter(added.toIterable()).asJava()) {
            // A later item with the same id, whether in this batch or stored before, replaces the
            // earlier one.
            notifications.put(n.id(), n);
            list.add(n);
        }
        // The answer holds each item passed as a set, so equal items appear once.
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(list).asScala().toSet());
    }

    public synchronized Future<BoxedUnit> removeAll(scala.collection.Iterable<NotId> ids) {
        for (NotId id : JavaConverters$.MODULE$.asJavaIterableConverter(ids).asJava()) {
            // Ids that are not stored are ignored.
            notifications.remove(id);
        }
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
