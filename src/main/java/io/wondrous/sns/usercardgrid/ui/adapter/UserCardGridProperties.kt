/*
 * Grid-wide switches for multi-selection and deletion, shared by grid adapters.
 */
package io.wondrous.sns.usercardgrid.ui.adapter

interface UserCardGridProperties {
    var isMultiSelectEnabled: Boolean
    var isDeleteEnabled: Boolean
}
