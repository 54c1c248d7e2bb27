/* Stand-in for LiteOrm (com.litesuits.orm, never published): the kind of a mapped relation. */
package com.litesuits.orm.db.enums;

public enum Relation {
    OneToOne, OneToMany, ManyToOne, ManyToMany
}
