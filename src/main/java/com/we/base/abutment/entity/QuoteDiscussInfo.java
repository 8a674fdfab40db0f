/*
 * Pairs an original discussion id with its copy from the quote-discussion call.
 */
package com.we.base.abutment.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class QuoteDiscussInfo implements Serializable {

    private long oldId;

    private long newId;

}
