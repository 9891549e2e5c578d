/*
 * Wraps one ItemBean in a mutable, non-nullable field that starts as a new empty instance.
 */
package com.cyvavo.modules.design.viewModel

class ExampleBean {
    var searchVO: ItemBean = ItemBean()
}
