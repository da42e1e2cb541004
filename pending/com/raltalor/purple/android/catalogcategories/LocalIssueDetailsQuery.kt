package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields
import com.raltalor.purple.android.catalogpublications.fragments.IssueContentFields
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields

class LocalIssueDetailsQuery {
    class ResponseMapper : ResponseFieldMapper<Any> {
        /**
         * Returns Any, so callers must cast the result to the Data produced by Data.MAPPER.
         */
        override fun map(responseReader: ResponseReader): Any {
            return Data.MAPPER.map(responseReader)
        }
    }

    class Catalog {
        object PageMapper : Function1<ResponseReader, IssuesConnection> {
            override fun invoke(reader: ResponseReader): IssuesConnection {
                return IssuesConnection.MAPPER.map(reader)
            }
        }
    }

    class Data {
        object MetaMapper : Function1<ResponseReader, Catalog> {
            override fun invoke(reader: ResponseReader): Catalog {
                return Catalog.MAPPER.map(reader)
            }
        }
    }

    class IssueEdge {
        object BodyMapper : Function1<ResponseReader, Issue> {
            override fun invoke(reader: ResponseReader): Issue {
                return Issue.MAPPER.map(reader)
            }
        }
    }

    class Issue {
        object ImageMapper : Function1<ResponseReader, Preview> {
            override fun invoke(reader: ResponseReader): Preview {
                return Preview.MAPPER.map(reader)
            }
        }

        /**
         * Entries of a list field arrive through a ListItemReader, so each one is read as a nested
         * object and then handed to IssueProperty.MAPPER; the two-step shape is needed because
         * list items expose readObject, not the field-level reader.
         */
        object LinkUnionMapper : Function1<ResponseReader.ListItemReader, IssueProperty> {
            override fun invoke(reader: ResponseReader.ListItemReader): IssueProperty {
                return reader.readObject(LinkMapper)
            }

            object LinkMapper : Function1<ResponseReader, IssueProperty> {
                override fun invoke(reader: ResponseReader): IssueProperty {
                    return IssueProperty.MAPPER.map(reader)
                }
            }
        }

        object BlockMapper : Function1<ResponseReader, Publication> {
            override fun invoke(reader: ResponseReader): Publication {
                return Publication.MAPPER.map(reader)
            }
        }

        /**
         * Content fields come from a shared fragment, so this delegates to that fragment's mapper
         * rather than one owned by Issue; changing the fragment changes every query that reuses
         * it.
         */
        object VideoMapper : Function1<ResponseReader, IssueContentFields> {
            override fun invoke(reader: ResponseReader): IssueContentFields {
                return IssueContentFields.mapper.map(reader)
            }
        }

        /**
         * Purchase data is a shared fragment read through its parser; the returned object is the
         * fragment, not an Issue-specific type.
         */
        object AudioMapper : Function1<ResponseReader, IssuePurchaseDataFields> {
            override fun invoke(reader: ResponseReader): IssuePurchaseDataFields {
                return IssuePurchaseDataFields.parser.parse(reader)
            }
        }

        // Writes each item's marshaller into the list; a null list writes nothing.
        object LinkListWriter : Function2<List<IssueProperty>?, ResponseWriter.ListItemWriter, Unit> {
            /**
             * A null list and an empty list both write no items; the writer cannot tell them
             * apart.
             */
            fun writeItems(list: List<IssueProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (list != null) {
                    for (list_item in list) {
                        listItemWriter.writeObject(list_item.marshaller())
                    }
                }
            }

            override fun invoke(list: List<IssueProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                writeItems(list, listItemWriter)
            }
        }
    }

    class IssuesConnection {
        /**
         * List entries are unwrapped with readObject before IssueEdge.MAPPER sees them, so that
         * mapper always receives a plain ResponseReader positioned on one edge.
         */
        object AuthorUnionMapper : Function1<ResponseReader.ListItemReader, IssueEdge> {
            override fun invoke(reader: ResponseReader.ListItemReader): IssueEdge {
                return reader.readObject(AuthorMapper)
            }

            object AuthorMapper : Function1<ResponseReader, IssueEdge> {
                override fun invoke(reader: ResponseReader): IssueEdge {
                    return IssueEdge.MAPPER.map(reader)
                }
            }
        }

        /**
         * Connection fields are a shared fragment, parsed with the fragment's own parser.
         */
        object PhotoMapper : Function1<ResponseReader, ConnectionFields> {
            override fun invoke(reader: ResponseReader): ConnectionFields {
                return ConnectionFields.parser.parse(reader)
            }
        }

        // Writes each item's marshaller into the list; a null list writes nothing.
        object AuthorListWriter : Function2<List<IssueEdge>?, ResponseWriter.ListItemWriter, Unit> {
            /**
             * Items are written in list order; each contributes its own marshaller, so output
             * order follows the list.
             */
            fun writeItems(list: List<IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (list != null) {
                    for (list_item in list) {
                        listItemWriter.writeObject(list_item.marshaller())
                    }
                }
            }

            override fun invoke(list: List<IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter) {
                writeItems(list, listItemWriter)
            }
        }
    }

    class Preview {
        /**
         * Uses the same content-fields fragment mapper as Issue.VideoMapper, so both places decode
         * identical shapes.
         */
        object ThumbnailVideoMapper : Function1<ResponseReader, IssueContentFields> {
            override fun invoke(reader: ResponseReader): IssueContentFields {
                return IssueContentFields.mapper.map(reader)
            }
        }
    }

    class Publication {
        /**
         * Each caption entry is read as an object first, so PublicationProperty.MAPPER never sees
         * the list reader itself.
         */
        object CaptionUnionMapper : Function1<ResponseReader.ListItemReader, PublicationProperty> {
            override fun invoke(reader: ResponseReader.ListItemReader): PublicationProperty {
                return reader.readObject(CaptionMapper)
            }

            object CaptionMapper : Function1<ResponseReader, PublicationProperty> {
                override fun invoke(reader: ResponseReader): PublicationProperty {
                    return PublicationProperty.MAPPER.map(reader)
                }
            }
        }

        object TagMapper : Function1<ResponseReader, TocSettings> {
            override fun invoke(reader: ResponseReader): TocSettings {
                return TocSettings.MAPPER.map(reader)
            }
        }

        // Writes each item's marshaller into the list; a null list writes nothing.
        object CaptionListWriter : Function2<List<PublicationProperty>?, ResponseWriter.ListItemWriter, Unit> {
            /**
             * Order of the written captions follows the list; a null list leaves the field with no
             * items.
             */
            fun writeItems(list: List<PublicationProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (list != null) {
                    for (list_item in list) {
                        listItemWriter.writeObject(list_item.marshaller())
                    }
                }
            }

            override fun invoke(list: List<PublicationProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                writeItems(list, listItemWriter)
            }
        }
    }
}
