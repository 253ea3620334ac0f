/*
 * Checks two ways to attach child nodes to an HtmlBean. addSubnode places a child at a given
 * index, and addSubnodeDeep nests each new node inside the node added before it, which the
 * rendered string confirms.
 */
package com.m2h.bean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HtmlBeanTest {

    @Test
    public void subnodeAtAnIndexAndDeep() {
        HtmlBean div = new HtmlBean("div");
        HtmlBean b = new HtmlBean("b");
        // Index 2 on a fresh node still ends up at position 2, as the next assertion reads it
        // back.
        div.addSubnode(b, 2);
        assertSame(b, div.getSubnode().get(2));

        HtmlBean p = new HtmlBean("p");
        HtmlBean span = new HtmlBean("span");
        HtmlBean deep = new HtmlBean("div");
        deep.addSubnodeDeep(p);
        deep.addSubnodeDeep(span);
        assertTrue(p.getSubnode().contains(span));
        assertEquals(0, span.getSubnode().size());
        // Line breaks are stripped, so the comparison does not depend on how toString separates
        // lines.
        assertEquals("<div  ><p  ><span  ></span></p></div>", deep.toString().replaceAll("[\r\n]", ""));
    }
}
