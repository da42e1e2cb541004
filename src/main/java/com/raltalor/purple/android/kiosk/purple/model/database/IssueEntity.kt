/*
 * Issue type of the database model; it declares nothing beyond Issue itself.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

interface IssueEntity : com.raltalor.purple.android.kiosk.purple.model.Issue
