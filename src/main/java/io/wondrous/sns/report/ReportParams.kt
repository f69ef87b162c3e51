/*
 * Closed base type for the parameters that describe what a report concerns.
 */
package io.wondrous.sns.report

sealed class ReportParams
