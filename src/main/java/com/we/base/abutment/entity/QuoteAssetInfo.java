/*
 * Pairs an original asset id with its copy from the quote-asset call.
 */
package com.we.base.abutment.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class QuoteAssetInfo implements Serializable{

    private long oldAssetId;
    private long newAssetId;

}
