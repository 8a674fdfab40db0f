/*
 * Serializable data holder for one chapter node, as returned inside a `DataResult` by the resource
 * center's nodes lookup.
 */
package com.we.base.abutment.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class ChapterInfo implements Serializable {

    private long id;
    private String name;
    private String tfcode;
    private long subjectId;
    private long termId;
    private boolean knowledge;
    private long pnodeId;

}
