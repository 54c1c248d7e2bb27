/* Stand-in for LiteOrm (com.litesuits.orm, never published): who assigns a primary key. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
